package com.h4399.gamebox.data.entity.regularization;

import com.google.gson.annotations.SerializedName;

public class RegularizationEntity {
    /**
     * A missing flag key leaves 0, which reads as uncertified or unbound.
     */
    @SerializedName("is_cert")
    public int isCert;//是否实名 0 未认证 1已认证

    @SerializedName("cert_url")
    public String certUrl;//实名菜蔬url
    @SerializedName("is_bind_phone")
    public int isBindPhone;//是否绑定手机号 0未绑定 1已绑定
    @SerializedName("bind_phone")
    public String bindPhone;//绑定的手机号
}
