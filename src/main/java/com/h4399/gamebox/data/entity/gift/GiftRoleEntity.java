/*
 * Holds a server and role pair that Gson fills from the serverId, serverName, roleId and roleName
 * keys, and implements Parcelable so it can travel in Android Intents and Bundles. A Parcel is
 * read back by position, so writeToParcel and the Parcel constructor must handle the four strings
 * in the same order. CREATOR is the factory Android calls to rebuild instances and arrays.
 */
package com.h4399.gamebox.data.entity.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class GiftRoleEntity extends DataEntity implements Parcelable {
    @SerializedName("serverId")
    public String serverId;

    @SerializedName("serverName")
    public String serverName;

    @SerializedName("roleId")
    public String roleId;

    @SerializedName("roleName")
    public String roleName;

    @Override
    public String toString() {
        return "GiftRoleEntity{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so without this line new
     * GiftRoleEntity() would not compile.
     */
    public GiftRoleEntity() {
    }

    protected GiftRoleEntity(Parcel in) {
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
    }

    public static final Creator<GiftRoleEntity> CREATOR = new Creator<GiftRoleEntity>() {
        @Override
        public GiftRoleEntity createFromParcel(Parcel in) {
            return new GiftRoleEntity(in);
        }

        @Override
        public GiftRoleEntity[] newArray(int size) {
            return new GiftRoleEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, serverId, serverName, roleId then roleName, must match the reads
        // in the Parcel constructor.
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
    }
}
