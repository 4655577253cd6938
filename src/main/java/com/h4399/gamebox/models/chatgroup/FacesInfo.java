/*
 * Holds a set of smilies as Gson parses it: an int version and a Faces object that pairs a url
 * with a list of Smilies. Faces is a non-static inner class, so building one directly needs an
 * enclosing FacesInfo.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.Smilies;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class FacesInfo {

    private static final String LOG_TAG = FacesInfo.class.getSimpleName();
    @SerializedName(value = "version")
    private int mVersion;
    @SerializedName(value = "faces")
    private Faces mFaces;

    public Faces getFaces() {
        return mFaces;
    }

    public void setFaces(Faces faces) {
        this.mFaces = faces;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * The version is quoted in the output. Faces is appended bare, so its own JSON-like text nests
     * inside as an object.
     */
    @Override
    public String toString() {
        return "{\"version\":\"" + StringUtils.formatObject(mVersion) +
                "\",\"faces\":" + StringUtils.formatObject(mFaces) +
                "}";
    }

    /**
     * Reached through getFaces; it is null when the JSON had no faces key.
     */
    public class Faces {

        @SerializedName(value = "url")
        private String mUrl;
        @SerializedName(value = "smilies")
        private List<Smilies> mList;

        public List<Smilies> getList() {
            return mList;
        }

        public void setList(List<Smilies> list) {
            this.mList = list;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        @Override
        public String toString() {
            // The url is quoted, while the smilies list is appended unquoted through formatObject.
            return "{\"url\":\"" + StringUtils.formatString(mUrl) +
                    "\",\"smilies\":" + StringUtils.formatObject(mList) +
                    "}";
        }
    }
}
