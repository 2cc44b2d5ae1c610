/*
 * Declares one GET call for social settings that returns the raw, unparsed response body.
 */
package app.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SocialApi {
    @GET("api/public/com.livevideo.smartgirls.forallnewpeople/Social")
    Call<ResponseBody> fetchSocial();
}
