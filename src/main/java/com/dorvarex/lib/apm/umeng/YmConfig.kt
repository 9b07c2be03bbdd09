/*
 * Implements IApmConfig with an empty body, adding no settings.
 */
package com.dorvarex.lib.apm.umeng

import com.dorvarex.lib.apm.core.IApmConfig

class YmConfig : IApmConfig {

}
