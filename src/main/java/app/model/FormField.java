/*
 * Plain mutable holder for eight strings that describe one form field, each with a getter and a
 * setter.
 */
package app.model;

public class FormField {
   /**
    * Every field starts as null. Setters store their argument unchanged, null included, and
    * nothing here checks that value fits unit, key or placeholder, or that an error is set only
    * when value is bad.
    */
   public String error;
   public String hint;
   public String key;
   public String label;
   public String placeholder;
   public String unit;
   public String value;
   public String helper;

   public String getError() {
      return this.error;
   }

   public String getHint() {
      return this.hint;
   }

   public String getKey() {
      return this.key;
   }

   public String getLabel() {
      return this.label;
   }

   public String getHelper() {
      return this.helper;
   }

   public String getPlaceholder() {
      return this.placeholder;
   }

   public String getUnit() {
      return this.unit;
   }

   public String getValue() {
      return this.value;
   }

   public void setError(String error) {
      this.error = error;
   }

   public void setHint(String hint) {
      this.hint = hint;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public void setHelper(String helper) {
      this.helper = helper;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setUnit(String unit) {
      this.unit = unit;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public void setPlaceholder(String placeholder) {
      this.placeholder = placeholder;
   }
}
