package vc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

/**
 * Type token. The protected constructor only works through a subclass such as "new
 * a_2<List<String>>() {}", where the type argument is read back from that subclass's generic
 * superclass.
 */
public class a_2<T>
{
   final Type b;
   final Class<? super T> a;
   final int c;

   protected a_2()
   {
      b = d(getClass());
      a = (Class<? super T>) $Gson$Types.getRawType(b);
      // The hash is computed once here, and b is final, so hashCode always returns the same value.
      c = b.hashCode();
   }

   public static <T> a_2<T> a(final Class<T> clz)
   {
      return new a_2<T>(clz);
   }

   public static a_2<?> b(final Type type)
   {
      return new a_2<Object>(type);
   }

   static Type d(final Class<?> clz)
   {
      final Type superType = clz.getGenericSuperclass();
      // A raw subclass has a plain Class as its superclass, so there is no type argument to read.
      if (superType instanceof Class)
      {
         throw new RuntimeException("Missing type parameter.");
      }
      final ParameterizedType parameterizedType = (ParameterizedType) superType;

      return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
   }

   public final Class<? super T> c()
   {
      return a;
   }


   public final Type e()
   {
      return b;
   }



   @Override
   public final boolean equals(final Object o)
   {
      return (o instanceof a_2 && $Gson$Types.equals(b, ((a_2) o).b));
   }

   @Override
   public final int hashCode()
   {
      return this.c;
   }

   @Override
   public final String toString()
   {
      return $Gson$Types.typeToString(b);
   }

   a_2(Type type)
   {
      this.b = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
      this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
      this.c = this.b.hashCode();
   }


}
