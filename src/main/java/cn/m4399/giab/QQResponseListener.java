package cn.m4399.giab;

public interface QQResponseListener {
    void onResponse(QQBaseResponse response);
}
