package unnamed;

public final class SystemProps {
   public static final int availableProcessors = Runtime.getRuntime().availableProcessors();
}
