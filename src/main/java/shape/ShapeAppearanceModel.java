/*
 * Describes the shape of a rectangle as four corners and four edges, each corner with a treatment
 * and a size transform resolved against bounds. Instances come from Builder, either set by hand or
 * filled from theme styles by the static builder factories, which read ShapeAppearance attributes
 * and fall back from per-corner to shared to default values. Models are changed by copying:
 * toBuilder starts a Builder with this model's references, and the with- and transform- methods
 * return new models built from it. The model and its builders share treatment and size objects by
 * reference instead of copying them.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import resources.ResourceIds;

public class ShapeAppearanceModel {
   /**
    * A shared RelativeCornerSize built with 0.5; it is separate from the defaultCornerSize
    * parameters of the factories below, which are absolute sizes built from an int.
    */
   public static final CornerSizeTransform defaultCornerSize = new RelativeCornerSize(0.5F);
   /**
    * Fields are package-private so Builder(model) can copy them directly; the constructors set all
    * twelve, and no shown method changes them after construction.
    */
   CornerTreatment topLeftCorner;
   CornerTreatment topRightCorner;
   CornerTreatment bottomRightCorner;
   CornerTreatment bottomLeftCorner;
   CornerSizeTransform topLeftCornerSize;
   CornerSizeTransform topRightCornerSize;
   CornerSizeTransform bottomRightCornerSize;
   CornerSizeTransform bottomLeftCornerSize;
   EdgeTreatment topLeftEdge;
   EdgeTreatment topRightEdge;
   EdgeTreatment bottomRightEdge;
   EdgeTreatment bottomLeftEdge;

   /**
    * Gives the same defaults as a fresh Builder: ShapeTreatments' default corner and edge
    * treatments with absolute corner sizes of zero.
    */
   public ShapeAppearanceModel() {
      this.topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
      this.topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      this.bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      this.bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
      this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topLeftEdge = ShapeTreatments.createDefaultEdgeTreatment();
      this.topRightEdge = ShapeTreatments.createDefaultEdgeTreatment();
      this.bottomRightEdge = ShapeTreatments.createDefaultEdgeTreatment();
      this.bottomLeftEdge = ShapeTreatments.createDefaultEdgeTreatment();
   }

   /**
    * Copies the builder's references, so the model shares treatment and size objects with that
    * builder and any later builder made from it.
    */
   private ShapeAppearanceModel(ShapeAppearanceModel.Builder builder) {
      this.topLeftCorner = builder.topLeftCorner;
      this.topRightCorner = builder.topRightCorner;
      this.bottomRightCorner = builder.bottomRightCorner;
      this.bottomLeftCorner = builder.bottomLeftCorner;
      this.topLeftCornerSize = builder.topLeftCornerSize;
      this.topRightCornerSize = builder.topRightCornerSize;
      this.bottomRightCornerSize = builder.bottomRightCornerSize;
      this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
      this.topLeftEdge = builder.topLeftEdge;
      this.topRightEdge = builder.topRightEdge;
      this.bottomRightEdge = builder.bottomRightEdge;
      this.bottomLeftEdge = builder.bottomLeftEdge;
   }

   public static ShapeAppearanceModel.Builder builder() {
      return new ShapeAppearanceModel.Builder();
   }

   /**
    * Uses a default corner size of 0, so a style that sets neither cornerSize nor a per-corner
    * size yields absolute zero-size corners.
    */
   public static ShapeAppearanceModel.Builder builderWithStyle(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId) {
      return builderWithDefaultSize(context, shapeAppearanceResId, shapeAppearanceOverlayResId, 0);
   }

   private static ShapeAppearanceModel.Builder builderWithDefaultSize(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, int defaultCornerSize) {
      return builderFromStyles(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(defaultCornerSize));
   }

   /**
    * Builds a themed context from the shape appearance style and, when non-zero, the overlay on
    * top of it, so values in the overlay take precedence over the base style. Each corner's family
    * falls back to cornerFamily and then 0, and each corner's size falls back to cornerSize and
    * then defaultCornerSize. For example, a style with cornerSize 8dp and cornerSizeTopLeft 50%
    * gives the top left a relative size of 0.5 and the other three corners an absolute size of 8dp
    * in pixels.
    */
   private static ShapeAppearanceModel.Builder builderFromStyles(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, CornerSizeTransform defaultCornerSize) {
      context = new ContextThemeWrapper(context, shapeAppearanceResId);
      if(shapeAppearanceOverlayResId != 0) {
         context = new ContextThemeWrapper(context, shapeAppearanceOverlayResId);
      }

      // With no attribute set, obtainStyledAttributes reads these values only from the wrapped
      // context's theme.
      TypedArray a = context.obtainStyledAttributes(ResourceIds.ShapeAppearance);

      ShapeAppearanceModel.Builder builder;
      try {
         int cornerFamily = a.getInt(ResourceIds.ShapeAppearance_cornerFamily, 0);
         int cornerFamilyTopLeft = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
         int cornerFamilyTopRight = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
         int cornerFamilyBottomRight = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
         int cornerFamilyBottomLeft = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
         CornerSizeTransform cornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSize, defaultCornerSize);
         CornerSizeTransform topLeftCornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeTopLeft, cornerSize);
         CornerSizeTransform topRightCornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeTopRight, cornerSize);
         CornerSizeTransform bottomRightCornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeBottomRight, cornerSize);
         CornerSizeTransform bottomLeftCornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
         // Each setXCorner sets the treatment before the size, so the size read from the style
         // replaces any size the new treatment carries.
         builder = (new ShapeAppearanceModel.Builder()).setTopLeftCorner(cornerFamilyTopLeft, topLeftCornerSize).setTopRightCorner(cornerFamilyTopRight, topRightCornerSize).setBottomRightCorner(cornerFamilyBottomRight, bottomRightCornerSize).setBottomLeftCorner(cornerFamilyBottomLeft, bottomLeftCornerSize);
      } finally {
         // Recycling in finally returns the TypedArray even when reading an attribute throws, and
         // a is not used afterwards.
         a.recycle();
      }

      return builder;
   }

   public static ShapeAppearanceModel.Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleOverlayAttr) {
      return builderFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleOverlayAttr, 0);
   }

   public static ShapeAppearanceModel.Builder builderFromAttributesWithDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleOverlayAttr, int defaultCornerSize) {
      return builderFromAttributesWithTransform(context, attrs, defStyleAttr, defStyleOverlayAttr, new AbsoluteCornerSize(defaultCornerSize));
   }

   /**
    * Reads only the two style resource ids from the view's attributes, the default style attribute
    * and the default style resource passed as defStyleOverlayAttr, with 0 when absent. The
    * TypedArray is recycled before builderFromStyles opens a second one from the themed context.
    */
   public static ShapeAppearanceModel.Builder builderFromAttributesWithTransform(Context context, AttributeSet attrs, int defStyleAttr, int defStyleOverlayAttr, CornerSizeTransform defaultCornerSize) {
      TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ShapeAppearanceAttributes, defStyleAttr, defStyleOverlayAttr);
      int shapeAppearanceResId = a.getResourceId(ResourceIds.ShapeAppearanceAttributes_shapeAppearance, 0);
      int shapeAppearanceOverlayResId = a.getResourceId(ResourceIds.ShapeAppearanceAttributes_shapeAppearanceOverlay, 0);
      a.recycle();
      return builderFromStyles(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
   }

   /**
    * peekValue returns null when the attribute is absent, which selects the caller's fallback, so
    * the per-corner lookups chain onto the shared size.
    */
   private static CornerSizeTransform getCornerSize(TypedArray a, int index, CornerSizeTransform defaultValue) {
      TypedValue value = a.peekValue(index);
      if(value == null) {
         return defaultValue;
      } else {
         CornerSizeTransform result;
         // 5 is a dimension value, 6 a fraction value
         switch(value.type) {
         case 5:
            // Converts to whole pixels using the display metrics, so 4dp on a screen with density
            // 2.0 becomes an absolute size of 8.
            int cornerSize = TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics());
            result = new AbsoluteCornerSize((float)cornerSize);
            break;
         case 6:
            // With base and parent base both 1, a fraction such as 25% or 25%p yields 0.25 either
            // way.
            float cornerFraction = value.getFraction(1.0F, 1.0F);
            result = new RelativeCornerSize(cornerFraction);
            break;
         // Any other value type, such as an integer or a string, is ignored in favour of the
         // fallback instead of raising an error.
         default:
            result = defaultValue;
         }

         return result;
      }
   }

   public EdgeTreatment getBottomRightEdge() {
      return this.bottomRightEdge;
   }

   public CornerTreatment getBottomLeftCorner() {
      return this.bottomLeftCorner;
   }

   public CornerSizeTransform getBottomLeftCornerSize() {
      return this.bottomLeftCornerSize;
   }

   public CornerTreatment getBottomRightCorner() {
      return this.bottomRightCorner;
   }

   public CornerSizeTransform getBottomRightCornerSize() {
      return this.bottomRightCornerSize;
   }

   public EdgeTreatment getBottomLeftEdge() {
      return this.bottomLeftEdge;
   }

   public EdgeTreatment getTopRightEdge() {
      return this.topRightEdge;
   }

   public EdgeTreatment getTopLeftEdge() {
      return this.topLeftEdge;
   }

   public CornerTreatment getTopLeftCorner() {
      return this.topLeftCorner;
   }

   public CornerSizeTransform getTopLeftCornerSize() {
      return this.topLeftCornerSize;
   }

   public CornerTreatment getTopRightCorner() {
      return this.topRightCorner;
   }

   public CornerSizeTransform getTopRightCornerSize() {
      return this.topRightCornerSize;
   }

   /**
    * True only when all four edges are exactly the EdgeTreatment class, not a subclass, all four
    * sizes resolved against bounds are equal floats, and all four corners are
    * RoundedCornerTreatment or a subclass. Because sizes are resolved against the given bounds,
    * the result can differ between bounds for the same model.
    */
   public boolean isRoundRect(RectF bounds) {
      boolean hasDefaultEdges = this.bottomLeftEdge.getClass().equals(EdgeTreatment.class) && this.topRightEdge.getClass().equals(EdgeTreatment.class) && this.topLeftEdge.getClass().equals(EdgeTreatment.class) && this.bottomRightEdge.getClass().equals(EdgeTreatment.class);
      float tlCornerSize = this.topLeftCornerSize.getCornerSize(bounds);
      boolean hasEqualCornerSizes = this.topRightCornerSize.getCornerSize(bounds) == tlCornerSize && this.bottomLeftCornerSize.getCornerSize(bounds) == tlCornerSize && this.bottomRightCornerSize.getCornerSize(bounds) == tlCornerSize;
      boolean hasRoundedCorners = this.topRightCorner instanceof RoundedCornerTreatment && this.topLeftCorner instanceof RoundedCornerTreatment && this.bottomRightCorner instanceof RoundedCornerTreatment && this.bottomLeftCorner instanceof RoundedCornerTreatment;
      return hasDefaultEdges && hasEqualCornerSizes && hasRoundedCorners;
   }

   public ShapeAppearanceModel.Builder toBuilder() {
      return new ShapeAppearanceModel.Builder(this);
   }

   /**
    * Replaces all four sizes with absolute sizes and keeps the corner treatments and edges,
    * returning a new model and leaving this one unchanged.
    */
   public ShapeAppearanceModel withCornerSize(float cornerSize) {
      return this.toBuilder().setAllCornerSizes(cornerSize).build();
   }

   public ShapeAppearanceModel withCornerSizes(CornerSizeTransform cornerSize) {
      return this.toBuilder().setAllCornerSizesFromTransform(cornerSize).build();
   }

   /**
    * Applies the operator once per corner, in the order top left, top right, bottom left, bottom
    * right, to this model's current sizes; treatments and edges carry over from toBuilder.
    */
   public ShapeAppearanceModel transformCornerSizes(ShapeAppearanceModel.CornerSizeOperator transformer) {
      return this.toBuilder().setTopLeftCornerSize(transformer.apply(this.getTopLeftCornerSize())).setTopRightCornerSize(transformer.apply(this.getTopRightCornerSize())).setBottomLeftCornerSize(transformer.apply(this.getBottomLeftCornerSize())).setBottomRightCornerSize(transformer.apply(this.getBottomRightCornerSize())).build();
   }

   /**
    * Maps one corner size transform to another; transformCornerSizes calls it for each of the four
    * corners.
    */
   public interface CornerSizeOperator {
      CornerSizeTransform apply(CornerSizeTransform cornerSize);
   }

   /**
    * Collects the twelve shape parts and creates a model from them in build; the setters return
    * this so calls chain, and build can run more than once, each time giving a new model from the
    * current settings.
    */
   public static final class Builder {
      private CornerTreatment topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
      private CornerTreatment topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      private CornerTreatment bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      private CornerTreatment bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
      private CornerSizeTransform topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerSizeTransform topRightCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerSizeTransform bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerSizeTransform bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      private EdgeTreatment topLeftEdge = ShapeTreatments.createDefaultEdgeTreatment();
      private EdgeTreatment topRightEdge = ShapeTreatments.createDefaultEdgeTreatment();
      private EdgeTreatment bottomRightEdge = ShapeTreatments.createDefaultEdgeTreatment();
      private EdgeTreatment bottomLeftEdge = ShapeTreatments.createDefaultEdgeTreatment();

      public Builder() {
      }

      // Returns -1 when the treatment carries no size of its own
      private static float getTreatmentSize(CornerTreatment cornerTreatment) {
         float treatmentSize;
         if(cornerTreatment instanceof RoundedCornerTreatment) {
            treatmentSize = ((RoundedCornerTreatment)cornerTreatment).size;
         } else {
            if(!(cornerTreatment instanceof CutCornerTreatment)) {
               return -1.0F;
            }

            treatmentSize = ((CutCornerTreatment)cornerTreatment).size;
         }

         return treatmentSize;
      }

      /**
       * Sets the treatment first and the size second, so the given transform replaces any size the
       * new treatment carries.
       */
      public ShapeAppearanceModel.Builder setTopLeftCorner(int cornerFamily, CornerSizeTransform corner) {
         return this.setTopLeftTreatment(ShapeTreatments.createCornerTreatment(cornerFamily)).setTopLeftCornerSize(corner);
      }

      /**
       * A rounded or cut treatment also resets the corner size to its own absolute size, while
       * other treatments keep the existing size; a treatment whose stored size is exactly -1 is
       * handled like one with no size.
       */
      public ShapeAppearanceModel.Builder setTopLeftTreatment(CornerTreatment topLeftCorner) {
         this.topLeftCorner = topLeftCorner;
         float tlCornerSize = getTreatmentSize(topLeftCorner);
         if(tlCornerSize != -1.0F) {
            this.setTopLeftSize(tlCornerSize);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setTopLeftSize(float topLeftSize) {
         this.topLeftCornerSize = new AbsoluteCornerSize(topLeftSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setTopLeftCornerSize(CornerSizeTransform topLeftCornerSize) {
         this.topLeftCornerSize = topLeftCornerSize;
         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightCorner(int cornerFamily, CornerSizeTransform corner) {
         return this.setTopRightTreatment(ShapeTreatments.createCornerTreatment(cornerFamily)).setTopRightCornerSize(corner);
      }

      public ShapeAppearanceModel.Builder setTopRightTreatment(CornerTreatment topRightCorner) {
         this.topRightCorner = topRightCorner;
         float trCornerSize = getTreatmentSize(topRightCorner);
         if(trCornerSize != -1.0F) {
            this.setTopRightSize(trCornerSize);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightSize(float topRightSize) {
         this.topRightCornerSize = new AbsoluteCornerSize(topRightSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightCornerSize(CornerSizeTransform topRightCornerSize) {
         this.topRightCornerSize = topRightCornerSize;
         return this;
      }

      public ShapeAppearanceModel build() {
         return new ShapeAppearanceModel(this);
      }

      /**
       * Wraps the one float in a separate AbsoluteCornerSize for each corner, leaving the
       * treatments as they are.
       */
      public ShapeAppearanceModel.Builder setAllCornerSizes(float size) {
         return this.setTopLeftSize(size).setTopRightSize(size).setBottomRightSize(size).setBottomLeftSize(size);
      }

      /**
       * All four corners get the same transform object by reference.
       */
      public ShapeAppearanceModel.Builder setAllCornerSizesFromTransform(CornerSizeTransform size) {
         return this.setTopLeftCornerSize(size).setTopRightCornerSize(size).setBottomRightCornerSize(size).setBottomLeftCornerSize(size);
      }

      /**
       * Treatments are applied before sizes, so cornerSize wins over any size the new treatment
       * carries; for example, a rounded treatment created with its own size still ends with
       * cornerSize at every corner.
       */
      public ShapeAppearanceModel.Builder setAllCorners(int cornerFamily, float cornerSize) {
         return this.setAllCornerTreatments(ShapeTreatments.createCornerTreatment(cornerFamily)).setAllCornerSizes(cornerSize);
      }

      /**
       * The same treatment object is shared by all four corners.
       */
      public ShapeAppearanceModel.Builder setAllCornerTreatments(CornerTreatment treatment) {
         return this.setTopLeftTreatment(treatment).setTopRightTreatment(treatment).setBottomRightTreatment(treatment).setBottomLeftTreatment(treatment);
      }

      public ShapeAppearanceModel.Builder setBottomLeftCorner(int cornerFamily, CornerSizeTransform corner) {
         return this.setBottomLeftTreatment(ShapeTreatments.createCornerTreatment(cornerFamily)).setBottomLeftCornerSize(corner);
      }

      public ShapeAppearanceModel.Builder setBottomLeftTreatment(CornerTreatment bottomLeftCorner) {
         this.bottomLeftCorner = bottomLeftCorner;
         float blCornerSize = getTreatmentSize(bottomLeftCorner);
         if(blCornerSize != -1.0F) {
            this.setBottomLeftSize(blCornerSize);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setBottomLeftSize(float blSize) {
         this.bottomLeftCornerSize = new AbsoluteCornerSize(blSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomLeftCornerSize(CornerSizeTransform blSizeTransform) {
         this.bottomLeftCornerSize = blSizeTransform;
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightCorner(int cornerFamily, CornerSizeTransform corner) {
         return this.setBottomRightTreatment(ShapeTreatments.createCornerTreatment(cornerFamily)).setBottomRightCornerSize(corner);
      }

      public ShapeAppearanceModel.Builder setBottomRightTreatment(CornerTreatment bottomRightCorner) {
         this.bottomRightCorner = bottomRightCorner;
         float brCornerSize = getTreatmentSize(bottomRightCorner);
         if(brCornerSize != -1.0F) {
            this.setBottomRightSize(brCornerSize);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightSize(float brSize) {
         this.bottomRightCornerSize = new AbsoluteCornerSize(brSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightCornerSize(CornerSizeTransform brSizeTransform) {
         this.bottomRightCornerSize = brSizeTransform;
         return this;
      }

      /**
       * Copies the model's references, including the four edges, which no shown setter changes, so
       * edges carry over unchanged into every model built from this builder.
       */
      public Builder(ShapeAppearanceModel model) {
         this.topLeftCorner = model.topLeftCorner;
         this.topRightCorner = model.topRightCorner;
         this.bottomRightCorner = model.bottomRightCorner;
         this.bottomLeftCorner = model.bottomLeftCorner;
         this.topLeftCornerSize = model.topLeftCornerSize;
         this.topRightCornerSize = model.topRightCornerSize;
         this.bottomRightCornerSize = model.bottomRightCornerSize;
         this.bottomLeftCornerSize = model.bottomLeftCornerSize;
         this.topLeftEdge = model.topLeftEdge;
         this.topRightEdge = model.topRightEdge;
         this.bottomRightEdge = model.bottomRightEdge;
         this.bottomLeftEdge = model.bottomLeftEdge;
      }
   }
}
