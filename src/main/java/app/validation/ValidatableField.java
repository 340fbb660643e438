/*
 * Describes a form field's schema, default value, rules, validator, messages and type for
 * validation.
 */
package app.validation;

import java.util.List;

import form.FieldType;
import form.Schema;
import form.Validator;

public interface ValidatableField {
   Schema getSchema();
   DefaultValue getDefaultValue();
   List getRules();
   Validator getValidator();
   List getMessages();
   FieldType getType();
}
