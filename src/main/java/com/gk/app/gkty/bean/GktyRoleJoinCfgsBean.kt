package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * 角色的入驻设置: the fields a member fills in when joining with a role (joinCfgs) and the
 * information collected about them (collectCfgs).
 */
class GktyRoleJoinCfgsBean : Serializable {

    /** Null when the response omits it; vals so a null check lets callers use them directly. */
    val joinCfgs: ArrayList<RoleJoinCfgsData>? = null
    /**
     * Same as joinCfgs: null when the response omits it.
     */
    val collectCfgs: ArrayList<RoleJoinCfgsData>? = null

    /**
     * One field: columnCode names it ("NAME", "gender", "faceCollect", ...); the switches are
     * 1 for yes and 0 for no, contentDisplay 2 where the field has no list-display choice.
     */
    class RoleJoinCfgsData : Serializable {
        var columnCode: String? = null
        var columnName: String? = null
        /**
         * Boxed Ints: a missing switch is null, which is neither 1 nor 0, so compare with the
         * value rather than unboxing it.
         */
        var fieldSwitch: Int? = null
        var requiredState: Int? = null
        var contentDisplay: Int? = null
        /** What the member already filled in for this field, if anything */
        var value: Value? = null
    }

    class Value : Serializable {
        var name: String? = null
        /** "1" man, "2" woman */
        var gender: String? = null
        /**
         * Province, city and country each carry an id and a name.
         */
        var provinceId: String? = null
        var provinceName: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var countryId: String? = null
        var countryName: String? = null
        /** Picture urls already on file for the picture fields (property, contract, ...). */
        var fileUrls: ArrayList<String>? = null
    }
}
