/*
 * Gson model for a social settings reply, in which the "social_setting" JSON array becomes a list
 * of link entries.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SocialSettingsResponse {

    /**
     * Stays null when the JSON has no social_setting key.
     */
    @SerializedName("social_setting")
    public ArrayList<SocialLinks> socialSettings;

    public final ArrayList<SocialLinks> getSocialSettings() {
        return this.socialSettings;
    }

    public static final class SocialLinks {

        /**
         * Fields default to empty strings when their key is missing, but an explicit JSON null
         * makes them null.
         */
        @SerializedName("instagram_url_status")
        public String instagramUrlStatus = "";

        @SerializedName("twitter_url")
        public String twitterUrl = "";

        @SerializedName("twitter_url_status")
        public String twitterUrlStatus = "";

        public final String getInstagramUrlStatus() {
            return this.instagramUrlStatus;
        }

        public final String getTwitterUrl() {
            return this.twitterUrl;
        }

        public final String getTwitterUrlStatus() {
            return this.twitterUrlStatus;
        }
    }
}
