/*
 * Pairs a project name and uid as one mutable, Serializable value.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

class GktyPrejectResultBean(var projectName: String, var projectUid: String): Serializable
