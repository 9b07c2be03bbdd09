/*
 * Implements PluginStub with no effect: function matches only "initSpeech" and runs nothing for it
 * or for any other name, and functionResult returns null for every input.
 */
package com.wellenor.prison

import com.dorvarex.lib.config.platform.plugins.LocalStubData
import com.dorvarex.lib.config.platform.plugins.PluginStub

class PrisonLocalStub : PluginStub {
    override fun function(funcName: String) {
                when(funcName){
            "initSpeech" -> {
            }
        }
    }

    override fun functionResult(stubData: LocalStubData): Any? {
        return null
    }
}
