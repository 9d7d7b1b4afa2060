/*
 * Presents two byte sources as a java.io.InputStream, chosen by kind. Kind 0 reads straight from a
 * PngStripDataSource's upstream stream; the read methods send every other kind through an okio
 * RealBufferedSource and its buffer. That path refills the buffer in 8192-byte chunks only when it
 * is empty and then serves reads from it. available, close and toString handle kind 1 themselves
 * and defer to InputStream for every other kind.
 */
package app.ui2;


import java.io.IOException;
import java.io.InputStream;

public final class UpstreamReader extends InputStream {

   public final int kind;
   public final Object source;

   public UpstreamReader(int kind, Object source) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) throws IOException {
      bytes.getClass();
      switch(this.kind) {
         case 0:
            // A -1 from upstream is passed through unchanged as end of stream.
            int read = ((PngStripDataSource)this.source).upstream.read(bytes, offset, length);
            if(read == -1) {
               return -1;
            } else {
               return read;
            }

         default:
            okio.RealBufferedSource bufferedSource = (okio.RealBufferedSource)this.source;
            okio.Buffer buffer = bufferedSource.bufferField;
            int count;
            if(!bufferedSource.closed) {
               // Bounds are checked before any refill, so a bad offset or length fails without
               // pulling data from the source.
               java.util.Objects.checkFromIndexSize(offset, length, bytes.length);
               boolean hasData;
               // The source is asked for more only when the buffer is empty, and -1 from it then
               // means end of stream.
               if(buffer.size() == 0L && bufferedSource.source.read(buffer, 8192L) == -1L) {
                  hasData = false;
               } else {
                  hasData = true;
               }

               if(!hasData) {
                  return -1;
               } else {
                  count = buffer.read(bytes, offset, length);
               }
            } else {
               s1.a_2.p("closed");
               count = 0;
            }

            return count;
      }
   }

   @Override
   public int available() throws IOException {
      switch(this.kind) {
         case 1:
            okio.RealBufferedSource bufferedSource = (okio.RealBufferedSource)this.source;
            int available;
            if(!bufferedSource.closed) {
               // The buffer size is a long, so it is capped at Integer.MAX_VALUE; only bytes
               // already buffered count, and the source is not read.
               available = (int)Math.min(bufferedSource.bufferField.size(), 2147483647L);
            } else {
               s1.a_2.p("closed");
               available = 0;
            }

            return available;
         default:
            return super.available();
      }
   }

   @Override
   public void close() throws IOException {
      switch(this.kind) {
         case 1:
            ((okio.RealBufferedSource)this.source).close();
            return;
         default:
            super.close();
      }
   }

   @Override
   public final int read() throws IOException {
      switch(this.kind) {
         case 0:
            byte[] arr = new byte[1];
            int read = this.read(arr, 0, 1);
            if(read < 0) {
               return -1;
            } else {
               // Masking maps the signed byte to 0..255, so a byte of all ones returns 255 rather
               // than the -1 that signals end of stream.
               return arr[0] & 255;
            }

         default:
            okio.RealBufferedSource bufferedSource = (okio.RealBufferedSource)this.source;
            okio.Buffer buffer = bufferedSource.bufferField;
            int value;
            if(!bufferedSource.closed) {
               boolean hasData;
               if(buffer.size() == 0L && bufferedSource.source.read(buffer, 8192L) == -1L) {
                  hasData = false;
               } else {
                  hasData = true;
               }

               if(!hasData) {
                  return -1;
               }

               value = buffer.readByte();
            } else {
               s1.a_2.p("closed");
               value = 0;
            }

            return value & 255;
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 1:
            return this.source + ".inputStream()";
         default:
            return super.toString();
      }
   }
}
