/*
 * Merges the paths of earlier PathContent siblings into one Path. absorbPrecedingContents must run
 * first, because it moves those siblings out of the shared content list into pathContents. getPath
 * then either appends every path or combines them with a Path.Op chosen by the merge mode. The
 * output is written into resultPath, which is reset and reused on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MergePathsContent implements PathContent, ContentModifier {
   public final Path firstPath = new Path();
   public final Path remainingPath = new Path();
   public final Path resultPath = new Path();
   public final MergePathsData mergeData;
   /**
    * Filled nearest-first by absorbPrecedingContents, so index 0 is the content just before this
    * one in the original list.
    */
   public final ArrayList pathContents = new ArrayList();

   public MergePathsContent(MergePathsData mergeData) {
      this.mergeData = mergeData;
   }

   /**
    * Index 0 becomes first. All other entries are added into remaining, with group children
    * flattened through the group's transform, and the result is first op remaining. For
    * REVERSE_DIFFERENCE this gives remaining minus first.
    */
   public final void applyOperation(Path.Op op) {
      Path remaining = this.remainingPath;
      remaining.reset();
      Path first = this.firstPath;
      first.reset();

      Matrix matrix;
      for(int i = this.pathContents.size() - 1; i >= 1; --i) {
         PathContent content = (PathContent)this.pathContents.get(i);
         if (content instanceof PathGroup) {
            PathGroup group = (PathGroup)content;
            ArrayList groupContents = (ArrayList)group.getContents();
            int j = groupContents.size();

            while(true) {
               --j;
               if (j < 0) {
                  break;
               }

               Path path = ((PathContent)groupContents.get(j)).getPath();
               matrix = group.matrix;
               Transform transform = group.transform;
               // Without a transform, the group's own matrix is reset to identity, so children are
               // added untransformed. transform(matrix) rewrites the Path object returned by
               // getPath before it is added.
               if (transform != null) {
                  matrix = transform.toMatrix();
               } else {
                  matrix.reset();
               }

               path.transform(matrix);
               remaining.addPath(path);
            }
         } else {
            remaining.addPath(content.getPath());
         }
      }

      int index = 0;
      // Requires at least one absorbed content; an empty pathContents makes get(0) throw.
      PathContent firstContent = (PathContent)this.pathContents.get(0);
      if (firstContent instanceof PathGroup) {
         PathGroup group = (PathGroup)firstContent;

         for(List groupContents = group.getContents(); index < ((ArrayList)groupContents).size(); ++index) {
            Path path = ((PathContent)((ArrayList)groupContents).get(index)).getPath();
            matrix = group.matrix;
            Transform transform = group.transform;
            if (transform != null) {
               matrix = transform.toMatrix();
            } else {
               matrix.reset();
            }

            path.transform(matrix);
            first.addPath(path);
         }
      } else {
         first.set(firstContent.getPath());
      }

      this.resultPath.op(first, remaining, op);
   }

   @Override
   public final void setContents(List contentsBefore, List contentsAfter) {
      for(int i = 0; i < this.pathContents.size(); ++i) {
         ((PathContent)this.pathContents.get(i)).setContents(contentsBefore, contentsAfter);
      }

   }

   @Override
   public final void absorbPrecedingContents(ListIterator contents) {
      // Skips back to this element's own position, so only contents before it are taken.
      while(contents.hasPrevious() && contents.previous() != this) {
      }

      while(contents.hasPrevious()) {
         Content content = (Content)contents.previous();
         if (content instanceof PathContent) {
            this.pathContents.add((PathContent)content);
            // Each absorbed PathContent is removed from the iterated list; contents of other kinds
            // stay in place.
            contents.remove();
         }
      }

   }

   @Override
   public final Path getPath() {
      Path result = this.resultPath;
      result.reset();
      MergePathsData data = this.mergeData;
      // A hidden merge returns an empty path.
      if (data.hidden) {
         return result;
      } else {
         // Kind 0 only appends all the paths, with no boolean operation. Kinds 1 to 4 go through
         // applyOperation, which overwrites resultPath.
         switch(MapUtils.kindOf(data.mode)) {
            case 0:
               for(int i = 0; i < this.pathContents.size(); ++i) {
                  result.addPath(((PathContent)this.pathContents.get(i)).getPath());
               }
               break;
            case 1:
               this.applyOperation(Path.Op.UNION);
               break;
            case 2:
               this.applyOperation(Path.Op.REVERSE_DIFFERENCE);
               break;
            case 3:
               this.applyOperation(Path.Op.INTERSECT);
               break;
            case 4:
               this.applyOperation(Path.Op.XOR);
         }

         return result;
      }
   }
}
