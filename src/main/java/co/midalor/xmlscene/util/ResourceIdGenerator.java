/*
 * Hands out int IDs from one static counter shared by all callers. With a Context, it keeps
 * stepping while Resources can still resolve a type name for the value, and returns the first
 * value it cannot resolve. Otherwise it returns 0.
 */
package co.midalor.xmlscene.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIdGenerator {
	private static int resourceId = 2147418112;

	public static int getNextAvailableId(final Context context) {
		resourceId++;

		if (context == null) {
			return resourceId;
		}

		try {
			while (resourceId > 133173248 || resourceId < 0) {
				context.getResources().getResourceTypeName(resourceId);
				resourceId++;
			}
		}
		catch (final Resources.NotFoundException e) {
			return resourceId;
		}

		return 0;
	}
}
