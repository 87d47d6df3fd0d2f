/*
 * Index checks that build IndexOutOfBoundsException messages, a placeholder formatter that
 * tolerates failing toString calls, supplier helpers and null-tolerant equality. The three check
 * methods choose a message by which bound was broken and format it with lenientFormat, with
 * badPositionIndex holding the shared wording for position bounds. memoize wraps a Supplier once,
 * picking a serializable or non-serializable memoizing wrapper.
 */
package com.google.common.base;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Objects {
   /**
    * Negative index is tested before size, so (-1, -5) returns a message while (2, -5) throws
    * IllegalArgumentException. Example: (7, 5, "end index") gives "end index (7) must not be
    * greater than size (5)".
    */
   public static String badPositionIndex(int index, int size, String desc) {
      if (index < 0) {
         return lenientFormat("%s (%s) must not be negative", desc, index);
      } else if (size < 0) {
         throw new IllegalArgumentException("negative size: " + size);
      } else {
         return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
      }
   }

   /**
    * Valid element indexes satisfy 0 <= index < size, so size 0 rejects every index; (5, 5) throws
    * "index (5) must be less than size (5)".
    */
   public static void checkElementIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      } else {
         String message;
         if (index < 0) {
            message = lenientFormat("%s (%s) must not be negative", "index", index);
         } else {
            if (size < 0) {
               throw new IllegalArgumentException("negative size: " + size);
            }

            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Position indexes may equal size, so (5, 5) passes here though checkElementIndex rejects it.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index < 0 || index > size) {
         throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
      }
   }

   public static void checkPositionIndexes(int start, int end, int size) {
      if (start < 0 || end < start || end > size) {
         String message;
         // A valid start means end is at fault: an out-of-range end reports its bound, otherwise
         // end < start. Example: (3, 1, 5) gives "end index (1) must not be less than start index
         // (3)".
         if (start >= 0 && start <= size) {
            message = end >= 0 && end <= size ? lenientFormat("end index (%s) must not be less than start index (%s)", end, start) : badPositionIndex(end, size, "end index");
         } else {
            message = badPositionIndex(start, size, "start index");
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Fills each %s left to right with the next argument's string form. It overwrites args in place
    * with those strings, so an array passed explicitly rather than as varargs is altered for the
    * caller.
    */
   public static String lenientFormat(String template, Object... args) {
      int argIndex = 0;

      for(int i = 0; i < args.length; ++i) {
         Object arg = args[i];
         String text;
         if (arg == null) {
            text = "null";
         } else {
            // A throwing toString is logged at WARNING and replaced by "<ClassName@hexhash threw
            // ExceptionClass>", so a bad argument cannot make formatting fail.
            try {
               text = arg.toString();
            } catch (Exception e) {
               String className = arg.getClass().getName();
               String hash = Integer.toHexString(System.identityHashCode(arg));
               StringBuilder builder = new StringBuilder(className.length() + 1 + hash.length());
               builder.append(className);
               builder.append('@');
               builder.append(hash);
               String objectToString = builder.toString();
               Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(objectToString), e);
               String exceptionName = e.getClass().getName();
               builder = new StringBuilder(objectToString.length() + 9 + exceptionName.length());
               builder.append("<");
               builder.append(objectToString);
               builder.append(" threw ");
               builder.append(exceptionName);
               builder.append(">");
               text = builder.toString();
            }
         }

         args[i] = text;
      }

      StringBuilder result = new StringBuilder(template.length() + args.length * 16);
      int templateStart = 0;

      // Example: ("%s of %s", 1) gives "1 of %s" since unmatched placeholders stay literal; ("%s",
      // 1, 2) gives "1 [2]".
      for(; argIndex < args.length; ++argIndex) {
         int placeholderStart = template.indexOf("%s", templateStart);
         if (placeholderStart == -1) {
            break;
         }

         result.append(template, templateStart, placeholderStart);
         result.append(args[argIndex]);
         templateStart = placeholderStart + 2;
      }

      result.append(template, templateStart, template.length());
      // Arguments without a placeholder are appended in square brackets.
      if (argIndex < args.length) {
         result.append(" [");
         result.append(args[argIndex]);

         for(int i = argIndex + 1; i < args.length; ++i) {
            result.append(", ");
            result.append(args[i]);
         }

         result.append(']');
      }

      return result.toString();
   }

   public static Supplier memoize(Supplier delegate) {
      // Suppliers already of either memoizing type come back unchanged, so repeated memoize calls
      // add no extra layer.
      if (!(delegate instanceof Suppliers.NonSerializableMemoizingSupplier) && !(delegate instanceof Suppliers.MemoizingSupplier)) {
         if (delegate instanceof Serializable) {
            return new Suppliers.MemoizingSupplier<>(delegate);
         }

         return new Suppliers.NonSerializableMemoizingSupplier<>(delegate);
      } else {
         return delegate;
      }
   }

   public static Supplier ofInstance(Object object) {
      return Suppliers.ofInstance(object);
   }

   public static boolean equal(Object a, Object b) {
      // True when both are null or the same reference; otherwise a.equals(b), which is never
      // called on a null a.
      return a == b || a != null && a.equals(b);
   }
}
