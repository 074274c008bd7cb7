/*
 * Subclasses the support FileProvider unchanged, so it behaves exactly like FileProvider.
 */
package com.mivorio.dev680484.app795291;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
