/*
 * Plain mutable holder for seven strings. Footer, label and link have setters but no getters, so
 * they are read only through the public fields.
 */
package app.model;

public class Banner {
   /**
    * No field has an initializer, so every field is null until its setter runs, and setters store
    * null as given.
    */
   public String body;
   public String footer;
   public String icon;
   public String label;
   public String link;
   public String subtitle;
   public String title;

   public String getBody() {
      return this.body;
   }

   public String getIcon() {
      return this.icon;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public String getTitle() {
      return this.title;
   }

   public void setBody(String body) {
      this.body = body;
   }

   public void setFooter(String footer) {
      this.footer = footer;
   }

   public void setIcon(String icon) {
      this.icon = icon;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setLink(String link) {
      this.link = link;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
