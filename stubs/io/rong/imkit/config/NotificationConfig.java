// Stand-in for the IM kit (io.rong.imkit.config.NotificationConfig), written from the app's calls.
package io.rong.imkit.config;

import io.rong.imkit.notification.DefaultInterceptor;

/** Who may stop a message's notification. */
public class NotificationConfig {
    private DefaultInterceptor interceptor = new DefaultInterceptor();

    public void setInterceptor(DefaultInterceptor interceptor) { this.interceptor = interceptor == null ? new DefaultInterceptor() : interceptor; }

    public DefaultInterceptor getInterceptor() { return interceptor; }
}
