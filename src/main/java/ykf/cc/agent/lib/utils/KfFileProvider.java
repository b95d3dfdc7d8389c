/*
 * Subclasses FileProvider with no added code, under its own class name.
 */
package ykf.cc.agent.lib.utils;

import androidx.core.content.FileProvider;

public class KfFileProvider extends FileProvider {
}
