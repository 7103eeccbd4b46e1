/*
 * Base type with an empty registerComponents hook that subclasses override to add their own
 * components to Glide's Registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase {
   public void registerComponents(Context context, Glide glide, Registry registry) {
   }
}
