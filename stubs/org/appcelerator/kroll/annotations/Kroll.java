// Stand-in for Titanium's Kroll annotations, which mark what a script may reach.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @interface Kroll {
	@Retention(RetentionPolicy.RUNTIME)
	@interface module {
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface method {
	}

	@interface getProperty {
	}

	@interface setProperty {
	}

	@interface onAppCreate {
	}
}
