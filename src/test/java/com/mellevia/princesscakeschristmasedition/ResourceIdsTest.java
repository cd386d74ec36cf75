/*
 * Checks, for each public field of R.drawable, R.layout and R.id, that the packaged resources
 * resolve the field's name to the number the field holds.
 */
package com.mellevia.princesscakeschristmasedition;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The packaged resources give every name of the first commit's R.java the number it has there. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyDrawableLayoutAndIdHasItsNumber() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.layout.class, R.id.class }) {
			// The class's simple name is also the resource type for getIdentifier, and
			// getInt(null) reads the static field; an unknown name resolves to 0 and fails.
			for (Field field : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
						context.getResources().getIdentifier(field.getName(),
								type.getSimpleName(), context.getPackageName()));
			}
		}
	}
}
