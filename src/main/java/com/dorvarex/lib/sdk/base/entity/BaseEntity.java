/*
 * Empty Serializable base for entities that must travel as Serializable.
 */
package com.dorvarex.lib.sdk.base.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
