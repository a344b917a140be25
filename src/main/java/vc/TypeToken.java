package vc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

/**
 * Type token. The protected constructor only works through a subclass such as "new
 * TypeToken<List<String>>() {}", where the type argument is read back from that subclass's generic
 * superclass.
 */
public class TypeToken<T>
{
   final Type type;
   final Class<? super T> rawType;
   final int hashCode;

   protected TypeToken()
   {
      type = getSuperclassTypeParameter(getClass());
      rawType = (Class<? super T>) $Gson$Types.getRawType(type);
      // The hash is computed once here, and type is final, so hashCode always returns the same value.
      hashCode = type.hashCode();
   }

   public static <T> TypeToken<T> get(final Class<T> clz)
   {
      return new TypeToken<T>(clz);
   }

   public static TypeToken<?> get(final Type type)
   {
      return new TypeToken<Object>(type);
   }

   static Type getSuperclassTypeParameter(final Class<?> clz)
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

   public final Class<? super T> getRawType()
   {
      return rawType;
   }


   public final Type getType()
   {
      return type;
   }



   @Override
   public final boolean equals(final Object o)
   {
      return (o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken) o).type));
   }

   @Override
   public final int hashCode()
   {
      return this.hashCode;
   }

   @Override
   public final String toString()
   {
      return $Gson$Types.typeToString(type);
   }

   TypeToken(Type type)
   {
      this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
      this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
      this.hashCode = this.type.hashCode();
   }


}
