/*
 * Declares an empty model class that has no members or behavior.
 */
package com.gk.app.gkty.mvp.model

class GktyAuditChangeModel {
}
