package com.lge.bioitplatform.sdservice.lgaccount;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

/**
 * Reads the HashMap of strings that an account app's provider serializes, and refuses any other
 * class.
 */
class AccountDataInputStream extends ObjectInputStream {

	AccountDataInputStream(byte[] data) throws IOException {
		super(new ByteArrayInputStream(data));
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		// Names must match exactly. A HashMap subclass, or any other class, is refused before it
		// is loaded.
		if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name))
			throw new InvalidClassException(name, "Unexpected class");
		return super.resolveClass(desc);
	}
}
