// Stand-in for Titanium's Kroll annotations, which mark what a script may reach.
package org.appcelerator.kroll.annotations;

public @interface Kroll {
	@interface module {
		String name() default "";
		String id() default "";
	}

	@interface method {
	}

	@interface onAppCreate {
	}
}
