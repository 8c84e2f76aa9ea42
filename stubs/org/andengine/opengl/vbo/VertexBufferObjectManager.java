/* Stand-in for AndEngine's VertexBufferObjectManager (no registry serves AndEngine): nothing draws, so it holds nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
