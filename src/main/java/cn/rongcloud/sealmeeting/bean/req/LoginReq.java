/*
 * Login request body with a mobile number, a verification code and a nested Agent naming the
 * client platform. All values are set only through the constructors, and the outer fields have no
 * getters.
 */
package cn.rongcloud.sealmeeting.bean.req;

public class LoginReq {
    private String mobile;
    private String verifyCode;
    private Agent agent;

    public LoginReq(String mobile, String verifyCode, Agent agent) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.agent = agent;
    }

    public static class Agent {
        private String platform;

        public Agent(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
