/*
 * Marker type for APM configuration objects; it declares no members.
 */
package com.dorvarex.lib.apm.core

interface IApmConfig
