/*
 * Empty marker interface extended by both the detail and home click listeners.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

interface PersonalBaseOnItemClickListener {
}
