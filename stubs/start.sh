#!/usr/bin/env bash
# Starts the app on the device stand-in (stubs/device): the API stand-in, then the launcher activity
# under Robolectric; commands come from standard input, the screen goes to standard output.
# Usage: printf 'wait 2000\ntap Games\nquit\n' | bash stubs/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
MARK=target/test-classes/device/Device.class
if [ ! -f "$MARK" ] || [ ! -f target/test.cp ] || [ -n "$(find pom.xml src stubs tools -newer "$MARK" ! -name "*.json" -print -quit)" ]; then
  mvn -B -q test-compile </dev/null >&2
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test </dev/null >&2
  touch "$MARK"
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" device.Device
