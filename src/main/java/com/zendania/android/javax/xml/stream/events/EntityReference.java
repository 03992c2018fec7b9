package com.zendania.android.javax.xml.stream.events;

/**
 * A reference to an entity. The name may be resolved through the getDeclaration method.
 *
 */
public interface EntityReference extends XMLEvent {

	/**
	 * @return returns the localName of the entity.
	 */
	public String getName();

	/**
	 *      the declaration of this entity normally found in the DTD
	 *      the declaration for this entity
	 */
	public EntityDeclaration getDeclaration();
}
