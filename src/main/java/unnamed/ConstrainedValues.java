/*
 * Message type holding one repeated field, constrainedValues_, of ConstrainedValue entries.
 * dynamicMethod answers requests by kind: 0 reports initialized, 2 describes the field layout, 3
 * creates an instance, 4 a builder, 5 returns the shared default and 6 the parser.
 */
package unnamed;

public final class ConstrainedValues extends GeneratedMessage {
   public static volatile Parser PARSER;
   public static final ConstrainedValues DEFAULT_INSTANCE;
   public final MessageList constrainedValues_ = MessageList.EMPTY;

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      switch (MapUtils.kindOf(methodToInvoke)) {
         case 0:
            return (byte) 1;
         case 1:
            return null;
         case 2:
            Object[] objects = new Object[]{"constrainedValues_", ConstrainedValue.class};
            ConstrainedValues defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance, "", objects);
         case 3:
            return new ConstrainedValues();
         case 4:
            return new ConstrainedValuesBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            // Double-checked locking: because PARSER is volatile, at most one Parser is created
            // and every thread sees it once it is published.
            if (parser == null) {
               synchronized (ConstrainedValues.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new Parser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            Logger4.fail();
            return null;
      }
   }

   static {
      // The default instance is created once, has the top bit of flags cleared, and is registered
      // in DEFAULT_INSTANCES under this class.
      DEFAULT_INSTANCE = new ConstrainedValues();
      DEFAULT_INSTANCE.flags &= Integer.MAX_VALUE;
      DEFAULT_INSTANCES.put(ConstrainedValues.class, DEFAULT_INSTANCE);
   }
}
