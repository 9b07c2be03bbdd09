/*
 * Empty open base class that model classes can extend.
 */
package com.wellenor.prison.base

open class BaseModel
