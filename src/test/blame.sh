#!/bin/sh
# Fires the action on pom.xml and checks its blame.
mvn -q compile || exit 1
out=$(mvn -q exec:java -Dexec.args=pom.xml 2>&1)
if echo "$out" | grep -q "exit=0 timedOut=false" && echo "$out" | grep -qF "1) $(head -n 1 pom.xml)"; then
  echo "1 passed, 0 failed"
else
  echo "$out"
  echo "0 passed, 1 failed"
  exit 1
fi
