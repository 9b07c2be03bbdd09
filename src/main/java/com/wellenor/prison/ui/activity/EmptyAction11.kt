/*
 * Stateless singleton callback; calling invoke has no effect at all.
 */
package com.wellenor.prison.ui.activity

private object EmptyAction11: (()->Unit){
    override fun invoke() {

    }

}
