// Stand-in for the WebView support library boundary: the converter of framework objects to compat ones.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}
