/*
 * Carries one user's data with no logic of its own, each field read and written only through its
 * getter and setter. Screens share instances directly: FragmentDiscoverHandler flips isFollow on
 * the object held in people after a follow or unfollow, so the change shows wherever that same
 * object is referenced. Being Serializable, an instance can travel in an Intent extra, as
 * FragmentDiscoverUserInfoOpener does under "userDetail". It can also be read back from the
 * discover cache under keys user0, user1 and so on.
 */
package tv.taldalin.quantum.bean;

import java.io.Serializable;

/**
 * A user: the login answer (tokens, keys) or another user's card and counts.
 * isFollow is true when the current user follows this one. money, earnings and drawMoney are in
 * fen. Read with Gson and fastjson, so every field has a setter.
 */
public class PeopleDetails implements Serializable {
    /**
     * Held as text, such as "200", so compare it as a String, not as a number.
     */
    private String responseCode;
    /**
     * An int field that is never set stays 0, and the same holds for every int and double field
     * below, so a 0 cannot be told apart from a missing value.
     */
    private int registered;
    private int userId;
    private int type;
    private String nickName;
    private String photo;
    private String sign;
    private String addr;
    /**
     * lng and lat are doubles that stay 0.0 when unset, a value that is also a valid coordinate.
     */
    private double lng;
    private double lat;
    private int focusNum;
    private int fansNum;
    private int liveLikes;
    private int livesCount;
    /**
     * FragmentDiscoverHandler sets this to true after a follow succeeds and to false after an
     * unfollow succeeds, changing it in place.
     */
    private boolean isFollow;
    /**
     * Amounts are ints in fen, so 1234 means 12.34 yuan, and the largest value an int can hold is
     * 2147483647 fen.
     */
    private int money;
    private int earnings;
    private int drawMoney;
    private String accessToken;
    private String password;
    private String sinaNickName;
    private String wechatNickName;
    private String commonUploadToken;
    private String especialUploadToken;
    /**
     * keys and keyVersion are set side by side; getKeys returns the stored array itself, so a
     * caller that writes into it changes this object's keys.
     */
    private String[] keys;
    private String keyVersion;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getLiveLikes() {
        return liveLikes;
    }

    public void setLiveLikes(int liveLikes) {
        this.liveLikes = liveLikes;
    }

    public int getLivesCount() {
        return livesCount;
    }

    public void setLivesCount(int livesCount) {
        this.livesCount = livesCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * The setter keeps the field's is prefix, while the getter is isFollow() rather than
     * getIsFollow().
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    public int getDrawMoney() {
        return drawMoney;
    }

    public void setDrawMoney(int drawMoney) {
        this.drawMoney = drawMoney;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSinaNickName() {
        return sinaNickName;
    }

    public void setSinaNickName(String sinaNickName) {
        this.sinaNickName = sinaNickName;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getCommonUploadToken() {
        return commonUploadToken;
    }

    public void setCommonUploadToken(String commonUploadToken) {
        this.commonUploadToken = commonUploadToken;
    }

    public String getEspecialUploadToken() {
        return especialUploadToken;
    }

    public void setEspecialUploadToken(String especialUploadToken) {
        this.especialUploadToken = especialUploadToken;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }
}
