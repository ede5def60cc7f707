/*
 * A scene node whose sprite id, range and related fields are refreshed from one of three sources,
 * plus static passes over interface components and actors. updateDefinition reads a Sequence
 * first, then the owning Actor, then a Model, and drops the mixer target whenever the sprite id
 * changes. renderEntities lays out the components of one scene and clamps their scroll values,
 * while refreshAll redraws actors in the order given by Counters.order.
 */
package org.elravel.rs2blitz.client508;

public class SoundEmitter extends Node {
   public static int stepCount;
   public boolean visible;
   public Model model;
   public int slot;
   public int frame;
   public int offset;
   public int x;
   public int y;
   public int range;
   public int[] points;
   public int spriteId;
   public Actor owner;
   public static RsString selectLabel;
   public static RsString actionLabel;
   public static RsString nameLabel;
   public int height;
   public static boolean dirty;
   public Sequence definition;
   public SoundChannel lastTarget;
   /**
    * Channel that is removed from CameraX.mixer and cleared when the sprite id changes.
    */
   public SoundChannel target;
   public static int renderCount2;
   public int pose;
   public static int updateCount;
   public int scale;
   public int modelId;
   public static RsString renderLabel;
   public static int refreshCount;

   static {
      selectLabel = StringFactory.create(43, "Nehmen");
      actionLabel = StringFactory.create(43, ")2");
      renderLabel = StringFactory.create(43, "M");
      dirty = false;
      updateCount = 0;
      nameLabel = StringFactory.create(43, "Wordpack geladen)3");
   }

   public SoundEmitter() {
      this.pose = 0;
   }

   public static void clearStatics2(int check) {
      actionLabel = null;
      if (check != 0) {
         refreshAll(-119);
      }

      nameLabel = null;
      selectLabel = null;
      renderLabel = null;
   }

   /**
    * Does nothing unless check is 31506. A definition takes precedence over owner and model; with
    * none of the three set, no field changes. Range is 128 times the source's scale, so a radius
    * of 3 gives 384.
    */
   public void updateDefinition(int check) {
      if (check == 31506) {
         int previousId = this.spriteId;
         if (this.definition == null) {
            if (this.owner == null) {
               if (this.model != null) {
                  this.spriteId = GameShell.resolveId(this.model, check ^ 0xffff9ec8);
                  this.range = 128 * this.model.radius;
               }
            } else {
               // The owner path only rewrites spriteId and range when the resolved frame differs
               // from the current id. A config with transforms is replaced by its transformed
               // form, and a null result gives a range of 0.
               int frameId = RenderHelper.resolveFrame(this.owner, false);
               if (previousId != frameId) {
                  this.spriteId = frameId;
                  CameraX config = this.owner.config;
                  if (config.transforms != null) {
                     config = config.transform(-94);
                  }

                  if (config != null) {
                     this.range = 128 * config.range;
                  } else {
                     this.range = 0;
                  }
               }
            }
         } else {
            Sequence current = this.definition.lookup(check ^ 0xffff84ed);
            if (current != null) {
               this.points = current.points;
               this.frame = current.frameCount;
               this.spriteId = current.spriteIndex;
               this.range = 128 * current.sceneScale;
               this.height = current.priority;
            } else {
               // A failed lookup resets the fields, with spriteId -1.
               this.points = null;
               this.range = 0;
               this.height = 0;
               this.spriteId = -1;
               this.frame = 0;
            }
         }

         ++stepCount;
         // The comparison is against the id from before the update, so the target is only dropped
         // when a source actually changed the sprite.
         if (this.spriteId != previousId && this.target != null) {
            CameraX.mixer.remove(this.target);
            this.target = null;
         }

      }
   }

   /**
    * For each non-null component in sceneId, applies layout and then clamps scrollY to
    * 0..scrollLimit - scrollStep and scrollPos to 0..fullHeight - padding. The upper clamp runs
    * first, so when the limit is below the step the value ends at 0: limit 100 with step 150 gives
    * -50, then 0.
    */
   public static void renderEntities(int sceneId, int offsetX, boolean flag, boolean clear, int offsetY, InterfaceComponent[] components) {
      if (clear) {
         renderLabel = null;
      }

      for (int index = 0; ~components.length < ~index; ++index) {
         InterfaceComponent component = components[index];
         if (component != null && component.sceneId == sceneId) {
            Status.layoutComponent(flag, 19, offsetX, offsetY, component);
            ComponentLayout.apply(offsetX, component, offsetY, -1198502738);
            if (~component.scrollY < ~(component.scrollLimit + -component.scrollStep)) {
               component.scrollY = -component.scrollStep + component.scrollLimit;
            }

            if (~component.scrollY > -1) {
               component.scrollY = 0;
            }

            if (-component.padding + component.fullHeight < component.scrollPos) {
               component.scrollPos = component.fullHeight + -component.padding;
            }

            if (component.scrollPos < 0) {
               component.scrollPos = 0;
            }

            // A hoverTicks of exactly 0 fires the hover handler with -1.
            if (~component.hoverTicks == -1) {
               Hover.onHover(-1, flag, component);
            }
         }
      }

      ++renderCount2;
   }

   public static void refreshAll(int check) {
      ++refreshCount;
      // Draws each non-null actor found at Entities.entities[Counters.order[i]] for the first
      // Scene.count entries, using its config's render type.
      for (int index = 0; Scene.count > index; ++index) {
         int entityIndex = Counters.order[index];
         Actor actor = Entities.entities[entityIndex];
         if (actor != null) {
            Renderer.draw(actor, 128, actor.config.renderType);
         }
      }

      if (check != 16986) {
         refreshAll(107);
      }

   }
}
