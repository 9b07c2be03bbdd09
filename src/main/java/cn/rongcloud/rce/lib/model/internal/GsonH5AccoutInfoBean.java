package cn.rongcloud.rce.lib.model.internal;

/**
 * The H5 (mall web) account of the signed-in user: its token and id.
 */
public class GsonH5AccoutInfoBean {
    /**
     * Gson matches both fields by their names, so renaming either breaks reading the token and id
     * keys.
     */
    private String token;
    private String id;

    public GsonH5AccoutInfoBean() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
