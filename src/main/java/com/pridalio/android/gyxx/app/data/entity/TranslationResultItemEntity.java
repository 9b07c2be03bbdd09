/*
 * Fixes RequestEntity's type parameter to a list of this type and adds nothing.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.util.List;

public class TranslationResultItemEntity extends RequestEntity<List<TranslationResultItemEntity>> {

}
