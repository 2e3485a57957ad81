// Stand-in for the WebView support library boundary: the store of WebView profiles.
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}
