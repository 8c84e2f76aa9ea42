/* Stand-in for AndEngine's IResolutionPolicy (no registry serves AndEngine): how the render view is sized (kept only). */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
