/*
 * Empty subclass of FileProvider that inherits all its content-URI file-sharing behaviour.
 */
package brinoria.marriage_service_library;

import androidx.core.content.FileProvider;

public class CropFileProvider extends FileProvider {
}
