package unnamed;

public class Source {
   public long byte_rate;
   public long bit_rate;
}
