/*
 * Holds an authorization string and an expire value kept as a boxed Long that starts at 0 rather
 * than null, though the setter accepts null.
 */
package io.rongcloud.moment.lib.model.repo;

public class AuthRepo {
    private String authorization;
    private Long expire = Long.valueOf(0);

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }
}
