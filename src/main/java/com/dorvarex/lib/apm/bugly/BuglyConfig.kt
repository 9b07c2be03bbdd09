/*
 * Holds device, app and user fields as an IApmConfig, filled through a companion whose setters
 * write shared static fields and return the companion for chaining; builder() copies whatever
 * those fields hold into a new instance.
 */
package com.dorvarex.lib.apm.bugly

import com.dorvarex.lib.apm.core.IApmConfig

class BuglyConfig(
    var deviceId: String?,
    var deviceModel: String?,
    var appChannel: String?,
    var appVersion: String?,
    var appPackageName: String?,
    var userId: String?
) : IApmConfig {
    /**
     * State lives on the companion, so values persist across builds and are shared by every
     * caller; any field left unset is passed on as null.
     */
    companion object Buider {
        var deviceId: String? = null
        var deviceModel: String? = null
        var appChannel: String? = null
        var appVersion: String? = null
        var appPackageName: String? = null
        /**
         * No setter covers userId, so it reaches builder() as null unless assigned directly.
         */
        var userId: String? = null

        fun setDevicesId(id: String): Buider {
            this.deviceId = id
            return this
        }

        fun setDevicesModel(model: String): Buider {
            this.deviceModel = model
            return this
        }

        fun setAppChannel(channel: String): Buider {
            this.appChannel = channel
            return this
        }

        fun setAppVersion(version: String): Buider {
            this.appVersion = version
            return this
        }

        fun setAppPackageName(packageName: String): Buider {
            this.appPackageName = packageName
            return this
        }

        fun builder(): BuglyConfig {
            return BuglyConfig(
                deviceId,
                deviceModel,
                appChannel,
                appVersion,
                appPackageName,
                userId
            )
        }
    }

}
