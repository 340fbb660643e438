/*
 * Combines a validatable field and a name with its RequirementSet.
 */
package app.validation;

public interface FieldDescriptor extends ValidatableField, NamedItem {
   RequirementSet getRequirements();
}
