{"Randomvideocall":[{"Video_Name":"1.mp4"},{"Video_Name":"2.mp4"},{"Video_Name":"3.mp4"}]}
