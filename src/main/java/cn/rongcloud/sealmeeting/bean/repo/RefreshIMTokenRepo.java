/*
 * Holds a single IM token string, accessed only through its getter and setter.
 */
package cn.rongcloud.sealmeeting.bean.repo;

public class RefreshIMTokenRepo {
    private String imToken;

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
